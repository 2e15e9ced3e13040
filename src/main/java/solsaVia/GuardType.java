/*
 * Two guard kinds, static and timed, as paired in GuardPair.
 */
package solsaVia;

public enum GuardType {
	
	STATIC,
	TIMED
}
