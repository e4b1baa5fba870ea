// Stand-in for AndEngine (GLES2): thrown when a Text gets more non-whitespace characters than its maximum.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OutOfCharactersException(final String pMessage) {
		super(pMessage);
	}
}
