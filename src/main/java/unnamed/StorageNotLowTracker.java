/*
 * Tracks whether device storage is not low as a Boolean state: true when storage is reported OK or
 * no broadcast exists, false when it is low. The starting value comes from the sticky broadcast
 * for the two storage actions. Later broadcasts update the state through setState.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class StorageNotLowTracker
        extends BaseTracker<Boolean>
{
    static {
        LogTagFactory.createTag("StorageNotLowTracker");
    }

    public StorageNotLowTracker(Context context, ReceiverConfig taskExecutor)
    {
        super(context, taskExecutor);
    }

    @Override
    public final Boolean readInitialState()
    {
        IntentFilter intentFilter = createFilter();
        // Registering a null receiver only returns the current sticky intent; with none, storage
        // is taken as not low.
        Intent intent = appContext.registerReceiver(null, intentFilter);
        if ((intent == null) || (intent.getAction() == null)) {
            return Boolean.valueOf(true);
        }
        String str = intent.getAction();
        if (!str.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
            if (!str.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                // Any action other than the two filtered ones yields null rather than a guessed
                // value.
                return null;
            }
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    @Override
    public final IntentFilter createFilter()
    {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.DEVICE_STORAGE_OK");
        localIntentFilter.addAction("android.intent.action.DEVICE_STORAGE_LOW");
        return localIntentFilter;
    }

    @Override
    public final void onIntentReceived(Intent intent)
    {
        // Intents without an action are ignored and leave the state unchanged.
        if (intent.getAction() == null) {
            return;
        }
        LogTagFactory logger = LogTagFactory.get();
        intent.getAction();
        logger.debug();

        String action = intent.getAction();
        if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
            setState(Boolean.valueOf(false));
            return;
        }
        if (action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
            setState(Boolean.valueOf(true));
        }
    }

}
