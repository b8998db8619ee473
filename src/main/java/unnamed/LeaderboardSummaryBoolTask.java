/*
 * Loads the leaderboards of a game through the games client, using the id and forceReload fields
 * set before run.
 */
package unnamed;

import android.os.RemoteException;

class LeaderboardSummaryBoolTask extends LeaderboardsImpl.LoadSummaryResult {
	String id;
	boolean forceReload;
	protected void run(GamesClient service) throws RemoteException {
		service.loadLeaderboardsForGame(this, id, forceReload);
	}
	protected LeaderboardSummaryBoolTask() {
		super(null);
	}
}
