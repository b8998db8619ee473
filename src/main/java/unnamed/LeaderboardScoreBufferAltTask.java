/*
 * Loads player-centered scores for a game: run forwards the six fields in declaration order, with
 * itself as callback, so every field must be set before run.
 */
package unnamed;

import android.os.RemoteException;

class LeaderboardScoreBufferAltTask extends LeaderboardsImpl.LoadScoreBufferResult {
	String id;
	String key;
	int timeSpan;
	int collection;
	int maxResults;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadPlayerCenteredScoresForGame(this, id, key, timeSpan, collection, maxResults, forceReload);
	}
	protected LeaderboardScoreBufferAltTask() {
		// Passes a null ApiClient up to the base call.
		super(null);
	}
}
