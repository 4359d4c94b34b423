package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CoroutineStackFrame {
    /**
     * One row of assets/roms.json: [id, title, year, group, status, system, players, buttons,
     * screen width, screen height, orientation (1 portrait)]. The id is also the
     * ROM's file name without ".zip".
     */
    public static RomInfo parseRom(JSONArray row) throws JSONException {
        RomInfo rom = new RomInfo();
        rom.id = row.getString(0);
        rom.name = rom.id;
        rom.gameId = rom.id;
        rom.romName = rom.name;
        rom.fileName = rom.name + ".zip";
        rom.romsetName = rom.name;
        rom.slug = rom.id;
        rom.supported = true;
        rom.title = row.getString(1);
        rom.year = row.optString(2, "");
        rom.group = row.optString(3, "");
        rom.status = row.optString(4, "");
        rom.system = row.optString(5, "");
        rom.playerCount = row.optInt(6, 2);
        rom.buttonCount = row.optInt(7, 6);
        rom.padType = rom.buttonCount;
        rom.padCount = rom.buttonCount;
        rom.viewSpec.width = row.optInt(8, 384);
        rom.viewSpec.height = row.optInt(9, 224);
        rom.viewSpec.orientation = row.optInt(10, 0);
        return rom;
    }
}
