package unnamed;

import android.content.Intent;

import com.google.android.gms.games.Player;

/**
 * Part of the Play Games stand-in: the player calls that PlayersImpl serves, and their results.
 */
public interface PlayersApi {

    Intent getPlayerIntent(ApiClient apiClient, Player player);
    String getCurrentPlayerId(ApiClient apiClient);
    Player getCurrentPlayer(ApiClient apiClient);
    Intent getPlayersIntent(ApiClient apiClient);
    PendingCall<LoadPlayersResult> loadMorePlayers(ApiClient apiClient, int maxResults);
    PendingCall<LoadPlayersResult> loadPlayers(ApiClient apiClient, int maxResults, boolean forceReload);
    PendingCall<LoadPlayersResult> loadPlayer(ApiClient apiClient, String followType);
    PendingCall<LoadPlayersResult> loadPlayer(ApiClient apiClient, String followType, boolean flag);
    PendingCall<LoadPlayersResult> loadConnectedPlayers(ApiClient apiClient, boolean flag);
    PendingCall<LoadPlayersResult> loadMoreRecentPlayers(ApiClient apiClient, int maxResults);
    PendingCall<LoadPlayersResult> loadRecentPlayers(ApiClient apiClient, int maxResults, boolean forceReload);

    interface LoadPlayersResult extends ApiResult {
        PlayerList getPlayers();
        void release();
    }

    interface StateResult extends ApiResult {
    }

    interface SummaryResult extends ApiResult {
    }

    interface ConnectionStatusResult extends ApiResult {
        boolean isAvailable();
        boolean isEnabled();
    }
}
