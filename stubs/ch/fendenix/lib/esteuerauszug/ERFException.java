/*
 * Stand-in for the exception of the same name in the maker's library, which is not fetched: it
 * tells that a statement's PDF holds no XML that could be read.
 */
package ch.fendenix.lib.esteuerauszug;

public class ERFException extends Exception {

	private static final long serialVersionUID = 1L;

	public ERFException(String message) {
		super(message);
	}
}
