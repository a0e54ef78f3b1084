/*
 * An unchecked exception that carries one ErrorCode, which callers read back with getErrorCode().
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.exception;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class ExtractionException extends RuntimeException {

	private static final long serialVersionUID = -1510681461770396013L;

	private final @NonNull ErrorCode errorCode;

	public ExtractionException(@NonNull ErrorCode errorCode, @Nullable Throwable cause) {
		// The message is the constant's name, such as INVALID_XML. A null code already fails here,
		// with a NullPointerException from name(), before requireNonNull runs.
		super(errorCode.name(), cause);
		this.errorCode = Objects.requireNonNull(errorCode);
	}

	public @NonNull ErrorCode getErrorCode() {
		return errorCode;
	}
}
