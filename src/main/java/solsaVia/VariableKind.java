package solsaVia;

/**
 * It defines the kinds of the DFRS' variables
 *
 */
public enum VariableKind {

	INPUT,
	OUTPUT,
	TIMER,
	/**
	 * There is exactly one clock, named gc. DFRS holds it apart from the three variable lists.
	 */
	GLOBAL_CLOCK
}
