package sunny.application.database;

import java.util.Comparator;

import sunny.application.database.model.ScoredItem;

public class ScoreComparator implements Comparator {
	public int compareScores(ScoredItem item1, ScoredItem item2) {
		Float float1 = new Float(item1.getScore());
		Float float2 = new Float(item2.getScore());
		// Reversed arguments sort higher scores first; NaN, largest for Float.compareTo, comes
		// first.
		return float2.compareTo(float1);
	}

	public int compare(Object obj1, Object obj2) {
		return compareScores((ScoredItem) obj1, (ScoredItem) obj2);
	}
}
