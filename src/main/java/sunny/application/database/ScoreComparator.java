package sunny.application.database;

import java.util.Comparator;

import sunny.application.database.model.ScoredItem;

public class ScoreComparator implements Comparator {
	public int compareScores(ScoredItem item1, ScoredItem item2) {
		// Reversed arguments sort higher scores first; NaN, largest for Float.compare, comes
		// first.
		return Float.compare(item2.getScore(), item1.getScore());
	}

	public int compare(Object obj1, Object obj2) {
		return compareScores((ScoredItem) obj1, (ScoredItem) obj2);
	}
}
