/*
 * Implements the leaderboards API on top of the games client. The intent getters and submitScore
 * call the client directly. Each load method wraps one client call in an anonymous subclass of a
 * nested base whose run passes itself as callback, and hands it to apiClient.enqueue;
 * submitScoreWithResult hands its call to apiClient.execute instead. The four nested abstract
 * bases each fix one result type and build it in wrap from a Status alone, with fresh empty
 * buffers or null data, and createFailedResult simply returns wrap. Overloads without timeSpan or
 * forceReload forward -1 or false.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public final class LeaderboardsImpl implements LeaderboardsApi {

	/**
	 * Base for score submission calls; wrap turns a bare Status into a SubmitScoreResult whose
	 * release does nothing.
	 */
	public abstract static class LoadScoresResult extends GamesApi.BaseCall<LeaderboardsApi.SubmitScoreResult> {
		protected LoadScoresResult(ApiClient apiClient) {
			super(apiClient);
		}
		public LeaderboardsApi.SubmitScoreResult wrap(Status status) {
			return new LeaderboardsApi.SubmitScoreResult() {
				public Status getStatus() { return status; }    
				// Every call builds a new ScoreData on DataHolder.empty(14), so two calls never
				// return the same object.
				public ScoreData getScoreData() { return new ScoreData(DataHolder.empty(14));}   
				public void release() {}
			};
		}
		/**
		 * Failed results take the same shape as wrapped ones, because this returns wrap(status).
		 */
		public ApiResult createFailedResult(Status status) { return wrap(status); }
	}
	
	/**
	 * Base for leaderboard list loads; the wrapped result builds a new LeaderboardList on each
	 * getLeaderboards call and ignores release.
	 */
	abstract static class LoadSummaryResult extends GamesApi.BaseCall<LeaderboardsApi.LeaderboardsResult> {
		LoadSummaryResult(ApiClient apiClient) {
			super(apiClient);
		}
		public LeaderboardsApi.LeaderboardsResult wrap(Status status) {
			return new LeaderboardsApi.LeaderboardsResult() {
				public Status getStatus() {return status;}
				public LeaderboardList getLeaderboards() { return new LeaderboardList(DataHolder.empty(14));}
				public void release() {}
			};
		}
		public ApiResult createFailedResult(Status status) { return wrap(status); }
	}

	/**
	 * Base for score page loads shared by the top, player-centered and paging methods and by the
	 * score buffer tasks.
	 */
	abstract static class LoadScoreBufferResult extends GamesApi.BaseCall<LeaderboardsApi.ScoresResult> {
		LoadScoreBufferResult(ApiClient apiClient) {
			super(apiClient);
		}
		public LeaderboardsApi.ScoresResult wrap(Status status) {
			return new LeaderboardsApi.ScoresResult() {
				public Status getStatus() { return status;}
				// A result built from a status alone has no leaderboard, so callers must handle
				// null here.
				public LeaderboardInfo getLeaderboard() { return null;}
				public ScoreBuffer getScores() { return new ScoreBuffer(DataHolder.empty(14));}
				public void release() {}
			};
		}
		public ApiResult createFailedResult(Status status) { return wrap(status); }
	}

	/**
	 * Base for single player-score loads; the wrapped result carries only the status, and getScore
	 * is always null.
	 */
	abstract static class LoadMetadataBufferResult extends GamesApi.BaseCall<LeaderboardsApi.PlayerScoreResult> {
		LoadMetadataBufferResult(ApiClient apiClient) {
			super(apiClient);
		}
		public LeaderboardsApi.PlayerScoreResult wrap(Status status) {
			return new LeaderboardsApi.PlayerScoreResult() {
				public Status getStatus() { return status; }
				public PlayerScore getScore() { return null; }
			};
		}
		public ApiResult createFailedResult(Status status) { return wrap(status); }
	}
	
	/**
	 * Returns whatever intent the client builds; nothing is queued.
	 */
	public Intent getAllLeaderboardsIntent(ApiClient apiClient) { return GamesApi.getClient(apiClient).getAllLeaderboardsIntent(); }
	
	public Intent getLeaderboardIntent(ApiClient apiClient, String leaderboardId) {
		// With no time span given, -1 is forwarded as timeSpan.
		return getLeaderboardIntent(apiClient, leaderboardId, -1);
	}
	
	public Intent getLeaderboardIntent(ApiClient apiClient, String leaderboardId, int timeSpan) {
		return GamesApi.getClient(apiClient).getLeaderboardIntent(leaderboardId, timeSpan);
	}
	
	/**
	 * Pages onward from an existing ScoreBuffer; ranksInPage and pageDirection reach the client
	 * unchanged.
	 */
	public PendingCall<LeaderboardsApi.ScoresResult> loadMoreScores( ApiClient apiClient, final ScoreBuffer scoreBuffer, final int ranksInPage, final int pageDirection) { 
		return apiClient.enqueue(new LoadScoreBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadMoreScores(this, scoreBuffer, ranksInPage, pageDirection);
			}
		});
	}
	
	public PendingCall<LeaderboardsApi.PlayerScoreResult> loadPlayerScore(ApiClient apiClient, final String leaderboardId, final int timeSpan, final int collection) {
		return apiClient.enqueue(new LoadMetadataBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				// The second client argument is always null; only the leaderboard, time span and
				// collection vary per call.
				service.loadPlayerScore(this, null, leaderboardId, timeSpan, collection);
			}
		});
	}
	
	public PendingCall<LeaderboardsApi.ScoresResult> loadTopScores(ApiClient apiClient, String leaderboardId, int timeSpan, int collection, int maxResults) {
		// Defaults forceReload to false.
		return loadTopScores(apiClient, leaderboardId, timeSpan, collection, maxResults, false);
	}
	
	public PendingCall<LeaderboardsApi.ScoresResult> loadTopScores(ApiClient apiClient, final String leaderboardId, final int timeSpan, final int collection, final int maxResults, final boolean forceReload) {
		return apiClient.enqueue(new LoadScoreBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadTopScores(this, leaderboardId, timeSpan, collection, maxResults, forceReload);
			}
		});
	}
	
	public PendingCall<LeaderboardsApi.LeaderboardsResult> loadLeaderboard(ApiClient apiClient, final String leaderboardId, final boolean forceReload) {
		return apiClient.enqueue(new LoadSummaryResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadLeaderboard(this, leaderboardId, forceReload);
			}
		});
	}

	public PendingCall<LeaderboardsApi.LeaderboardsResult> loadLeaderboards(ApiClient apiClient, final boolean forceReload) {
		return apiClient.enqueue(new LoadSummaryResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadLeaderboards(this, forceReload);
			}
		});
	}

	/**
	 * Delegates with a null scoreTag.
	 */
	public void submitScore(ApiClient apiClient, String leaderboardId, long score) {
		submitScore(apiClient, leaderboardId, score, null);
	}

	public void submitScore(ApiClient apiClient, String leaderboardId, long score, String scoreTag) {
		// getClient is called with false here; if it yields null, the method returns without
		// submitting.
		GamesClient service = GamesApi.getClient(apiClient, false);
		if (service != null) {
			try {
				// A null callback means no result is reported back for this submit.
				service.submitScore(null, leaderboardId, score, scoreTag);
			} catch (RemoteException rex) {
				 // The RemoteException is logged and swallowed, so the caller sees no failure.
				 GamesLog.log("LeaderboardsImpl", "service died");
			}
		}
	}	

	public PendingCall<LeaderboardsApi.ScoresResult> loadPlayerCenteredScores(ApiClient apiClient, String leaderboardId, int timeSpan, int collection, int maxResults) {
		// Defaults forceReload to false.
		return loadPlayerCenteredScores(apiClient, leaderboardId, timeSpan, collection, maxResults, false);
	}
	
	public PendingCall<LeaderboardsApi.ScoresResult> loadPlayerCenteredScores(ApiClient apiClient, final String leaderboardId, final int timeSpan, final int collection, final int maxResults, final boolean forceReload) {
		return apiClient.enqueue(new LoadScoreBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadPlayerCenteredScores(this, leaderboardId, timeSpan, collection, maxResults, forceReload);
			}
		});
	}
	
	public PendingCall<LeaderboardsApi.SubmitScoreResult> submitScoreWithResult(ApiClient apiClient, String leaderboardId, long score) {
		// Delegates with a null scoreTag.
		return submitScoreWithResult(apiClient, leaderboardId, score, (String) null);
	}
	
	public PendingCall<LeaderboardsApi.SubmitScoreResult> submitScoreWithResult(ApiClient apiClient, final String leaderboardId, final long score, final String scoreTag) {
		// Unlike the load methods, this call goes through apiClient.execute rather than enqueue.
		return apiClient.execute(new LoadScoresResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.submitScore(this, leaderboardId, score, scoreTag);
			}
		});
	}

}
