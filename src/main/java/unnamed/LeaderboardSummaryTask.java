/*
 * Loads one leaderboard of a game, forwarding id, extra and forceReload, all of which are assigned
 * before run is called.
 */
package unnamed;

import android.os.RemoteException;

class LeaderboardSummaryTask extends LeaderboardsImpl.LoadSummaryResult {
	String id;
	String extra;
	boolean forceReload;
	protected void run(final GamesClient service) throws RemoteException {
		service.loadLeaderboardForGame(this, id, extra, forceReload);
	}
	protected LeaderboardSummaryTask() {
		super(null);
	}
}
