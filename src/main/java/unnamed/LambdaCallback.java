/*
 * Single-argument callback whose kind picks one of three behaviors, and every branch returns
 * KotlinUnit.INSTANCE. Kinds 0 and 1 search the owner's choice list backwards for the last
 * selected entry; kind 0 stores it in the owner and kind 1 discards it. Other kinds report an
 * error to a channel session and close its resource.
 */
package unnamed;

import java.util.ListIterator;

public final class LambdaCallback extends KotlinLambda implements PrimitiveClass2 {
    public final Object owner;
    public final int kind;

    public LambdaCallback(Object obj, int i) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = null;
        switch (i) {
            case 0:
                ((Scope) obj).getClass();
                androidx.activity.b target = (androidx.activity.b) this.owner;
                ChoiceList choiceList = target.b;
                // Starting the iterator at size and walking backwards finds the last selected
                // entry; with none selected, the stored value becomes null.
                ListIterator listIterator = choiceList.listIterator(choiceList.size());
                while (listIterator.hasPrevious()) {
                    Object previous = listIterator.previous();
                    if (((Selectable) previous).selected) {
                        obj2 = previous;
                        break;
                    }
                }
                target.c = (Selectable) obj2;
                return KotlinUnit.INSTANCE;
            case 1:
                ((Scope) obj).getClass();
                ChoiceList choiceList2 = ((androidx.activity.b) this.owner).b;
                ListIterator listIterator2 = choiceList2.listIterator(choiceList2.size());
                while (listIterator2.hasPrevious()) {
                    Object previous2 = listIterator2.previous();
                    if (((Selectable) previous2).selected) {
                        obj2 = previous2;
                        break;
                    }
                }
                Selectable selectable = (Selectable) obj2;
                return KotlinUnit.INSTANCE;
            default:
                Throwable error = (Throwable) obj;
                ChannelSession channelSession = (ChannelSession) this.owner;
                // A null error skips the emit but still closes the resource.
                if (error != null) {
                    channelSession.errors.emit(new ErrorResult(error));
                }
                Lazy lazy = channelSession.resource;
                // Closes the resource only if the lazy value was already created, so this path
                // never builds it just to close it.
                if (lazy.currentValue != LazyConstants.UNINITIALIZED) {
                    ((SessionResource) lazy.getValue()).close();
                }
                return KotlinUnit.INSTANCE;
        }
    }
}
