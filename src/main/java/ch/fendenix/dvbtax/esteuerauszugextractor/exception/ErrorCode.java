/*
 * Defines the kinds of extraction failure, each flagged with whether it may be shown to the user;
 * only INTERNAL_ERROR is not.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.exception;

public enum ErrorCode {

	INTERNAL_ERROR(false),
	INVALID_XML(true),
	DUPLICATE_UPLOAD(true),
	WRONG_FILE_TYPE(true),
	WRONG_TAX_PERIOD(true),
	INVALID_DIGITAL_SIGNATURE(true);

	private final boolean userPresentable;

	ErrorCode(boolean userPresentable) {
		this.userPresentable = userPresentable;
	}

	public boolean isUserPresentable() {
		return userPresentable;
	}
}
