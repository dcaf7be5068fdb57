/*
 * Gives implementers one float, getScore, to be ranked by.
 */
package sunny.application.database.model;

/** Something ranked by a score. */
public interface ScoredItem {
	float getScore();
}
