/*
 * A final MessageLite type that only passes its message type on to DelegateBase.
 */
package unnamed;

public final class DelegateHolder extends DelegateBase implements MessageLite {

    public DelegateHolder(MessageType type){
        super(type);
    }

}
