package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class ResultSetHelper {


	/**
	 * Reset an array putting null values into each cell.
	 */
	public final String[] clearArray( String[] array ) {

		if ( array != null ) for ( int i = 0; i < array.length; i++ ) array[i] = null;
		return array;
	}

	/**
	 * Returns the amount of rows of the query result.
	 */
	public final int countRows( ResultSet resultSet ) throws SQLException {

		// last() and absolute() need a scrollable ResultSet. Row 0 (before first or after last) is
		// restored as before first; any other row is restored exactly.
		int previousPos = resultSet.getRow();
		int amount = 0, nextPos = 0;

		if ( resultSet.last() ) { // If the result set isn't empty
			nextPos = resultSet.getRow();
			amount = nextPos;
		}

		if ( previousPos == 0 ) resultSet.beforeFirst(); // Reset row position to before the first one
		else resultSet.absolute( previousPos );

		return amount;
	}
}
