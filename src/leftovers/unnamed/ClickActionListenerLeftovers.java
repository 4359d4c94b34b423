package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.LoginActivity;
import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.app.models.Announcement;
import com.quaterel.app.models.DmConversation;
import com.quaterel.app.models.DmMessage;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.activity.Main;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/** The library leftovers that stood in ClickActionListener beside its app roles; kept out of the build. */
final class ClickActionListenerLeftovers {
    /** The switch arms of public void onClick(View view) that served library leftovers. */
    public final void leftoverArms(int kind, Object target) {
        switch (kind) {
         case 1 -> {
            SectionedAdapter adapter = (SectionedAdapter) this.target;
            ItemData entry = (SectionItem) this.payload;
            adapter.setSelectedPosition(entry.position());
            ((AdapterHolder) adapter.positions).adapter.select(entry.position());
         }
        }
    }
}
