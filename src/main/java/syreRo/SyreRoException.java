package syreRo;

/**
 * Exception thrown to indicate that a problem occurred during the DFRS
 * generation.
 * 
 */
public final class SyreRoException extends Exception {

	/**
	 * Fixed serial version for this Serializable exception type.
	 */
	private static final long serialVersionUID = 1L;

	public SyreRoException(String message) {
		super(message);
	}
}
