/*
 * Message schema whose merging, equality, hashing and sizing all work on a message's unknown-field
 * store. getSerializedSize sizes each stored entry as an item with two item tags, a type-id field
 * and a length-prefixed byte payload, then caches the total in the store. newInstance builds new
 * messages from defaultInstance.
 */
package unnamed;

public final class ProtoSchema implements MessageCodec {
    public final UnknownFieldsHandler unknownFieldSchema;
    public final ExtensionHandler extensionSchema;
    public final MessageResult defaultInstance;

    public ProtoSchema(UnknownFieldsHandler unknownFieldSchema, ExtensionHandler extensionSchema, MessageResult defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        // Dereferencing the handler here makes a null extensionSchema fail at construction with
        // NullPointerException.
        extensionSchema.getClass();
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void mergeMessages(Object target, Object message) {
        SchemaHelpers.mergeUnknownFields(unknownFieldSchema, target, message);
    }

    @Override
    public final void makeImmutable(Object message) {
        unknownFieldSchema.getClass();
        // Casting to MessageType makes any other message object throw ClassCastException.
        UnknownFieldStore fields = ((MessageType) message).unknownFields;
        if (fields.isMutable) {
            fields.isMutable = false;
        }
        extensionSchema.getClass();
        Strings.checkType(message);
        throw null;
    }

    @Override
    public final boolean isInitialized(Object message) {
        extensionSchema.getClass();
        Strings.checkType(message);
        throw null;
    }

    @Override
    public final int getSerializedSize(MessageType message) {
        unknownFieldSchema.getClass();
        UnknownFieldStore fields = message.unknownFields;
        // A cachedSize of -1 means the size has not been computed yet. Any other value is returned
        // as is, without scanning the entries again.
        int cached = fields.cachedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        for (int index = 0; index < fields.count; index++) {
            // Dropping the low three bits of the tag leaves the type id. For example, tag 42 gives
            // type id 42 >>> 3 = 5.
            int typeId = fields.tags[index] >>> 3;
            ByteSequence value = (ByteSequence) fields.values[index];
            int itemTagsSize = CodedOutput.computeTagSize(1) * 2;
            int typeIdTagSize = CodedOutput.computeTagSize(2);
            int headerSize = CodedOutput.computeVarintSize(typeId) + typeIdTagSize + itemTagsSize;
            int messageTagSize = CodedOutput.computeTagSize(3);
            int length = value.size();
            // Each entry adds: two field-1 tags, the field-2 tag, the varint size of the type id,
            // the field-3 tag, the varint size of the payload length, and the payload bytes. A
            // 10-byte payload with type id 5 therefore adds varintSize(5) + varintSize(10) + 10
            // plus the four tag sizes.
            size += CodedOutput.computeVarintSize(length) + length + messageTagSize + headerSize;
        }
        fields.cachedSize = size;
        return size;
    }

    @Override
    public final void mergeFromReader(Object message, Reader reader, ConfigSource extensionRegistry) {
        unknownFieldSchema.getClass();
        UnknownFieldsHandler.fieldsOf(message);
        extensionSchema.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void mergeFromBytes(Object message, byte[] data, int position, int limit, VibrationHelper extensionRegistry) {
        MessageType liteMessage = (MessageType) message;
        // A message still pointing at the shared EMPTY store gets a store of its own, so the
        // shared instance is never written into.
        if (liteMessage.unknownFields == UnknownFieldStore.EMPTY) {
            UnknownFieldStore fields = new UnknownFieldStore();
            liteMessage.unknownFields = fields;
        }
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final Object newInstance() {
        MessageResult instance = defaultInstance;
        // A MessageType default makes a mutable copy directly. Any other default goes through its
        // builder, and buildPartial skips the required-field check.
        if (instance instanceof MessageType) {
            return ((MessageType) instance).newMutableInstance();
        }
        return instance.newBuilderForType().buildPartial();
    }

    @Override
    public final boolean equalsMessages(MessageType first, MessageType second) {
        unknownFieldSchema.getClass();
        // Equality and the hash code below consider only the unknown-field stores, so they stay
        // consistent with each other.
        return first.unknownFields.equals(second.unknownFields);
    }

    @Override
    public final int computeHashCode(MessageType message) {
        unknownFieldSchema.getClass();
        return message.unknownFields.hashCode();
    }

    @Override
    public final void writeTo(Object message, DownloadDao writer) {
        extensionSchema.getClass();
        Strings.checkType(message);
        throw null;
    }
}
