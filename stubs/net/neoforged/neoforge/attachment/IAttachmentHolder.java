// Stand-in for NeoForge's IAttachmentHolder: something that carries data attachments; not the game.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {

    /** The attached value, created from the type's default on first read. */
    <T> T getData(AttachmentType<T> type);

    /** Sets the value and returns the previous one, or null. */
    <T> T setData(AttachmentType<T> type, T data);

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    default <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return setData(type.get(), data);
    }
}
