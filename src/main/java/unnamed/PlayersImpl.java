/*
 * Implements the players API over the games client. The current-player and intent getters call
 * GamesApi.getClient and return its answer directly. Each load method builds an anonymous
 * PlayerBufferResult whose run forwards the arguments to one client method with itself as
 * callback, and passes it to apiClient.enqueue. In each paired load, the "more" variant passes
 * true then false as trailing flags, while the plain one passes false then forceReload. The nested
 * abstract bases each build their result type from a Status alone in wrap, which
 * createFailedResult reuses.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

public final class PlayersImpl implements PlayersApi {

	/**
	 * Result base for every player-list load; its LoadPlayersResult has a status, a no-op release
	 * and a new PlayerList on DataHolder.empty(14) for each getPlayers call.
	 */
	abstract static class PlayerBufferResult extends GamesApi.BaseCall<PlayersApi.LoadPlayersResult> {
		PlayerBufferResult(ApiClient apiClient) {
			super(apiClient);
		}
		public PlayersApi.LoadPlayersResult wrap(final Status status) {
			return new PlayersApi.LoadPlayersResult() {
				
				public Status getStatus() {return status;}

				public PlayerList getPlayers() { return new PlayerList(DataHolder.empty(14));}

				public void release() {}
			};
		}
		@Override
		public ApiResult createFailedResult(final Status status) {
			return wrap(status);
		}
	}
	
	/**
	 * Base for player-state changes; the result carries only the status.
	 */
	abstract static class PlayerResultCallback extends GamesApi.BaseCall<PlayersApi.StateResult> {
		public PlayersApi.StateResult wrap(final Status status) {
			return new PlayersApi.StateResult() {
				public Status getStatus() { return status;}
			};
		}
		@Override
		public ApiResult createFailedResult(final Status status) {
			return wrap(status);
		}
		/**
		 * Takes no ApiClient and passes null to the base call.
		 */
		protected PlayerResultCallback() {
			super(null);
		}
	}

	/**
	 * Base for player summary loads; the result carries only the status.
	 */
	abstract static class PlayerSummaryCallback extends GamesApi.BaseCall<PlayersApi.SummaryResult> {
		public PlayersApi.SummaryResult wrap(final Status status) {
			return new PlayersApi.SummaryResult() {
				public Status getStatus() { return status; }
			};
		}
		@Override
		public ApiResult createFailedResult(final Status status) {
			return wrap(status);
		}
		protected PlayerSummaryCallback() {
			super(null);
		}
	}

	/**
	 * Base for connection status loads.
	 */
	abstract static class ConnectionStatusCallback extends GamesApi.BaseCall<PlayersApi.ConnectionStatusResult> {
		protected PlayersApi.ConnectionStatusResult wrap(final Status status) {
			return new PlayersApi.ConnectionStatusResult() {
				public Status getStatus() { return status; }
				// These two answers are fixed whatever the status holds: isAvailable is always
				// true and isEnabled always false.
				public boolean isAvailable() { return true; }
				public boolean isEnabled() { return false; }
			};
		}
		@Override
		protected ApiResult createFailedResult(final Status status) {
			return wrap(status);
		}
		protected ConnectionStatusCallback() {
			super(null);
		}
	}
	
	/**
	 * Base whose result type is Status itself, so wrap hands the given status back unchanged.
	 */
	abstract static class PlayerStatusPassthrough extends GamesApi.BaseCall<Status> {
		protected Status wrap(final Status status) {
			return status;
		}
		@Override
		protected ApiResult createFailedResult(final Status status) {
			return wrap(status);
		}
		protected PlayerStatusPassthrough() {
			super(null);
		}
	}
	
	@Override
	public Intent getPlayerIntent(ApiClient apiClient, Player player) {
		// The incoming Player is wrapped in a new PlayerEntity before the client sees it.
		PlayerEntity entity = new PlayerEntity(player);
		return GamesApi.getClient(apiClient).getPlayerIntent(entity);
	}

	@Override
	public String getCurrentPlayerId(ApiClient apiClient) {
		return GamesApi.getClient(apiClient).getCurrentPlayerId();
	}

	@Override
	public PendingCall<LoadPlayersResult> loadMorePlayers(ApiClient apiClient, final int maxResults) {
		return apiClient.enqueue(new PlayerBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadPlayers(this, maxResults, true, false);
			}
		});
	}
	
	@Override
	public PendingCall<LoadPlayersResult> loadPlayers(ApiClient apiClient, final int maxResults, final boolean forceReload) {
		return apiClient.enqueue(new PlayerBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadPlayers(this, maxResults, false, forceReload);
			}
		});
	}
	
	@Override
	public PendingCall<LoadPlayersResult> loadPlayer(ApiClient apiClient, final String followType) {
		return apiClient.enqueue(new PlayerBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadPlayer(this, followType, false);
			}
		});
	}
	
	@Override
	public PendingCall<LoadPlayersResult> loadPlayer(ApiClient apiClient, final String followType, final boolean flag) {
		return apiClient.enqueue(new PlayerBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadPlayer(this, followType, flag);
			}
		});
	}
	
	@Override
	public PendingCall<LoadPlayersResult> loadConnectedPlayers(ApiClient apiClient, boolean flag) {
		return apiClient.enqueue(new PlayerBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadConnectedPlayers(this, flag);
			}
		});
	}
	
	@Override
	public Player getCurrentPlayer(ApiClient apiClient) {
		return GamesApi.getClient(apiClient).getCurrentPlayer();
	}
	
	@Override
	public PendingCall<LoadPlayersResult> loadMoreRecentPlayers(ApiClient apiClient, final int maxResults) {
		return apiClient.enqueue(new PlayerBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				// Uses the fixed "played_with" collection; loadRecentPlayers uses the same name
				// with false and the caller's forceReload.
				service.loadPlayerCollection(this, "played_with", maxResults, true, false);
			}
		});
	}
	
	@Override
	public PendingCall<LoadPlayersResult> loadRecentPlayers(ApiClient apiClient, final int maxResults, final boolean forceReload) {
		return apiClient.enqueue(new PlayerBufferResult(apiClient) {
			protected void run(GamesClient service) throws RemoteException {
				service.loadPlayerCollection(this, "played_with", maxResults, false, forceReload);
			}
		});
	}

	@Override
	public Intent getPlayersIntent(ApiClient apiClient) {
		return GamesApi.getClient(apiClient).getPlayersIntent();
	}

}
