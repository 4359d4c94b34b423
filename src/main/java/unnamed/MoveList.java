package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoveList {
    private static final int MAX_NOTATION_DIGITS = 3;

    public final String name;
    public final File directory;
    public final ArrayList<NamedList> entries;

    public MoveList(String name, File directory, ArrayList<NamedList> entries) {
        this.name = name;
        this.directory = directory;
        this.entries = entries;
    }

    public static File resolveExistingFile(File directory, String filename) {
        if (filename == null || filename.isEmpty() || "null".equals(filename)) return null;
        File f = new File(directory, filename);
        return f.isFile() ? f : null;
    }

    public static ArrayList<NamedList> parseMoves(JSONArray movesArray) {
        ArrayList<MoveEntry> moves = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        int facingDepth = 0;
        for (int i = 0; movesArray != null && i < movesArray.length(); i++) {
            JSONObject moveObject = movesArray.optJSONObject(i);
            if (moveObject == null) continue;
            String name = moveObject.optString("name", "").trim();
            String notation = moveObject.optString("notation", "").trim();
            if (name.isEmpty() && notation.isEmpty()) continue;
            int underscores = 0;
            while (underscores < name.length() && name.charAt(underscores) == '_') {
                underscores++;
            }
            String displayName = name.substring(underscores);
            facingDepth = Math.min(MAX_NOTATION_DIGITS, (underscores + 1) / 2);
            if (!seen.add(displayName + '\u0000' + notation)) continue;
            moves.add(new MoveEntry(facingDepth, displayName, notation));
            types.add(moveObject.optString("type", ""));
        }
        ArrayList<NamedList> candidates = new ArrayList<>();
        String lastType = null;
        NamedList current = null;
        for (int i = 0; i < moves.size(); i++) {
            MoveEntry move = moves.get(i);
            String type = types.get(i);
            MoveEntry next = i + 1 < moves.size() ? moves.get(i + 1) : null;
            if (next != null && !move.name.isEmpty() && !next.name.isEmpty()
                    && move.notation.length() > next.name.length()
                    && move.notation.startsWith(next.name)) {
                current = new NamedList(move.name);
                candidates.add(current);
                lastType = type;
                continue;
            }
            if (current == null || !type.equals(lastType)) {
                current = new NamedList(categoryForType(type));
                candidates.add(current);
                lastType = type;
            }
            current.items.add(move);
        }
        ArrayList<NamedList> out = new ArrayList<>();
        for (NamedList c : candidates) {
            if (!c.items.isEmpty()) out.add(c);
        }
        return out;
    }

    private static String categoryForType(String type) {
        String normalized = type == null ? "" : type.toLowerCase(Locale.US);
        switch (normalized) {
            case "top": return "T.O.P. Attack";
            case "command": return "Command Moves";
            case "super": return "Super Moves";
            case "special": return "Special Moves";
            case "throw": return "Throws";
            default: return "Moves";
        }
    }
}
