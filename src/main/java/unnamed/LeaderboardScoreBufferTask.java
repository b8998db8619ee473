/*
 * Loads the top scores for a game: run forwards the six fields in declaration order with itself as
 * callback, so all must be set first.
 */
package unnamed;

import android.os.RemoteException;

class LeaderboardScoreBufferTask extends LeaderboardsImpl.LoadScoreBufferResult {
	String id;
	String key;
	int timeSpan;
	int collection;
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadTopScoresForGame(this, id, key, timeSpan, collection, maxResults, forceReload);
	}
	protected LeaderboardScoreBufferTask() {
		super(null);
	}
}
