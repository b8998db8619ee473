package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

/**
 * Stand-in for the Play Games service client. The sign-in service is not rebuilt: every call is
 * answered, through the call it is handed, with a failed Status (sign-in required), so its result
 * is the call's createFailedResult. Getters give null or an Intent with no target.
 */
public class GamesClient {

    private void signInRequired(GamesApi.BaseCall<?> call) {
        if (call != null) {
            call.setFailedResult(new Status(Status.SIGN_IN_REQUIRED));
        }
    }

    public Intent getPlayerIntent(PlayerEntity player) { return new Intent(); }
    public String getCurrentPlayerId() { return null; }
    public Player getCurrentPlayer() { return null; }
    public Intent getPlayersIntent() { return new Intent(); }
    public Intent getAllLeaderboardsIntent() { return new Intent(); }
    public Intent getLeaderboardIntent(String leaderboardId, int timeSpan) { return new Intent(); }

    public void loadPlayers(GamesApi.BaseCall<?> call, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadPlayer(GamesApi.BaseCall<?> call, String playerId, boolean flag) { signInRequired(call); }
    public void loadConnectedPlayers(GamesApi.BaseCall<?> call, boolean flag) { signInRequired(call); }
    public void loadPlayerCollection(GamesApi.BaseCall<?> call, String collection, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadPlayerCollectionForGame(GamesApi.BaseCall<?> call, String collection, String followType, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadPlayerCollectionForPlayer(GamesApi.BaseCall<?> call, String followType, String playerId, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadInvitablePlayers(GamesApi.BaseCall<?> call, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadFollowedPlayers(GamesApi.BaseCall<?> call, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadSuggestedPlayers(GamesApi.BaseCall<?> call, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadGamePlayers(GamesApi.BaseCall<?> call, String followType, int maxResults, boolean more, boolean forceReload) { signInRequired(call); }
    public void loadPlayersById(GamesApi.BaseCall<?> call, String[] playerIds) { signInRequired(call); }
    public void loadPlayerSummary(GamesApi.BaseCall<?> call, String playerId) { signInRequired(call); }
    public void loadConnectionStatus(GamesApi.BaseCall<?> call, boolean flag) { signInRequired(call); }
    public void setPlayerState(GamesApi.BaseCall<?> call, String playerId, int state) { signInRequired(call); }
    public void changePlayerState(GamesApi.BaseCall<?> call, String playerId, int state) { signInRequired(call); }
    public void updatePlayerStatus(GamesApi.BaseCall<?> call, boolean flag) { signInRequired(call); }

    public void loadLeaderboards(GamesApi.BaseCall<?> call, boolean forceReload) { signInRequired(call); }
    public void loadLeaderboard(GamesApi.BaseCall<?> call, String leaderboardId, boolean forceReload) { signInRequired(call); }
    public void loadLeaderboardsForGame(GamesApi.BaseCall<?> call, String gameId, boolean forceReload) { signInRequired(call); }
    public void loadLeaderboardForGame(GamesApi.BaseCall<?> call, String gameId, String leaderboardId, boolean forceReload) { signInRequired(call); }
    public void loadTopScores(GamesApi.BaseCall<?> call, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) { signInRequired(call); }
    public void loadTopScoresForGame(GamesApi.BaseCall<?> call, String gameId, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) { signInRequired(call); }
    public void loadPlayerCenteredScores(GamesApi.BaseCall<?> call, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) { signInRequired(call); }
    public void loadPlayerCenteredScoresForGame(GamesApi.BaseCall<?> call, String gameId, String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) { signInRequired(call); }
    public void loadMoreScores(GamesApi.BaseCall<?> call, ScoreBuffer buffer, int ranksInPage, int pageDirection) { signInRequired(call); }
    public void loadPlayerScore(GamesApi.BaseCall<?> call, String playerId, String leaderboardId, int timeSpan, int collection) { signInRequired(call); }
    /**
     * This method declares RemoteException but never throws it, so ApiClient's INTERNAL_ERROR
     * branch is never reached through this stub; a real service client can throw it when its
     * binder call to the games service fails.
     */
    public void submitScore(GamesApi.BaseCall<?> call, String leaderboardId, long score, String scoreTag) throws RemoteException { signInRequired(call); }

    public void checkPopups(GamesApi.BaseCall<?> call, boolean flag) { signInRequired(call); }
    public void updatePopupSettings(GamesApi.BaseCall<?> call, boolean flag, Bundle settings) { signInRequired(call); }
    public void dismissPopups(GamesApi.BaseCall<?> call) { signInRequired(call); }
    public void setPopupEnabled(GamesApi.BaseCall<?> call, String popupId, boolean enabled) { signInRequired(call); }
    public void requestPopup(GamesApi.BaseCall<?> call, String popupId) { signInRequired(call); }
    public void clearPopups(int securingViewId) { }
}
