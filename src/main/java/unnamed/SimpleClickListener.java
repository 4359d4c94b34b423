package unnamed;

import android.view.View;

import com.quaterel.app.ChatApplication;

import io.socket.client.Socket;

/** Kind 3: the host starts the multi-party match once enough players have joined. */
public final class SimpleClickListener implements View.OnClickListener {
    public final int kind;

    public SimpleClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Socket socket = ChatApplication.instance.socket;
        if (socket != null && socket.connected()) socket.emit("start-multi-party");
    }
}
