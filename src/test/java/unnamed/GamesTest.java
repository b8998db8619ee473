/*
 * Robolectric tests of the games API layer, in which ApiClient carries calls to a GamesClient and
 * the Impl classes build those calls. RecordingClient logs each call's arguments as one string and
 * then passes the call on. The tests compare the log's text with the expected order and values.
 * With no player signed in, every checked call ends with SIGN_IN_REQUIRED and empty or null data.
 * The client and apiClient fields are new for each test, so each log starts empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** The stand-in client, recording what reaches it. */
    static class RecordingClient extends GamesClient {
        /**
         * Entries are kept in call order. toString gives "[a, b]" for comparison.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void loadPlayers(GamesApi.BaseCall<?> call, int maxResults, boolean more, boolean forceReload) {
            calls.add("players " + maxResults + " " + more + " " + forceReload);
            super.loadPlayers(call, maxResults, more, forceReload);
        }

        @Override
        public void loadPlayerCollection(GamesApi.BaseCall<?> call, String collection, int maxResults, boolean more, boolean forceReload) {
            calls.add(collection + " " + maxResults + " " + more + " " + forceReload);
            super.loadPlayerCollection(call, collection, maxResults, more, forceReload);
        }

        @Override
        public void loadPlayerCollectionForGame(GamesApi.BaseCall<?> call, String collection, String followType, int maxResults, boolean more, boolean forceReload) {
            calls.add(collection + " " + followType + " " + more + " " + forceReload);
            super.loadPlayerCollectionForGame(call, collection, followType, maxResults, more, forceReload);
        }

        @Override
        public Intent getLeaderboardIntent(String leaderboardId, int timeSpan) {
            calls.add("intent " + leaderboardId + " " + timeSpan);
            return super.getLeaderboardIntent(leaderboardId, timeSpan);
        }

        @Override
        public void submitScore(GamesApi.BaseCall<?> call, String leaderboardId, long score, String scoreTag) throws RemoteException {
            // The last part tells whether a call object came with the score, which separates a
            // plain submit from one that returns a result.
            calls.add("score " + leaderboardId + " " + score + " " + scoreTag + " " + (call != null));
            super.submitScore(call, leaderboardId, score, scoreTag);
        }

        /**
         * Popup clears are only logged, never passed on to GamesClient.
         */
        @Override
        public void clearPopups(int securingViewId) {
            calls.add("clear " + securingViewId);
        }
    }

    private final RecordingClient client = new RecordingClient();
    private final ApiClient apiClient = new ApiClient(client);

    @Test
    public void playersCallsAnswerSignInRequired() {
        PlayersImpl players = new PlayersImpl();
        // The arguments (25, true) are expected to reach the client as 25 results, more false and
        // force reload true.
        PlayersApi.LoadPlayersResult result = players.loadPlayers(apiClient, 25, true).await();
        assertEquals(Status.SIGN_IN_REQUIRED, result.getStatus().getStatusCode());
        assertFalse(result.getStatus().isSuccess());
        assertEquals(0, result.getPlayers().getCount());
        assertEquals("[players 25 false true]", client.calls.toString());
        // With no player, both current-player getters give null and the players intent has no
        // component.
        assertNull(players.getCurrentPlayerId(apiClient));
        assertNull(players.getCurrentPlayer(apiClient));
        assertNull(players.getPlayersIntent(apiClient).getComponent());
    }

    @Test
    public void leaderboardCallsAnswerSignInRequired() {
        LeaderboardsImpl boards = new LeaderboardsImpl();
        // Empty results have no leaderboard, zero-count buffers and a null score.
        LeaderboardsApi.ScoresResult scores = boards.loadTopScores(apiClient, "kills", 2, 0, 10).await();
        assertEquals(Status.SIGN_IN_REQUIRED, scores.getStatus().getStatusCode());
        assertNull(scores.getLeaderboard());
        assertEquals(0, scores.getScores().getCount());
        assertEquals(0, boards.loadLeaderboards(apiClient, true).await().getLeaderboards().getCount());
        assertNull(boards.loadPlayerScore(apiClient, "kills", 2, 0).await().getScore());
        // A plain submit passes no call object and a null tag.
        boards.submitScore(apiClient, "kills", 12);
        assertEquals("[score kills 12 null false]", client.calls.toString());
    }

    @Test
    public void popupCallsReachClient() {
        PopupImpl popups = new PopupImpl();
        // The no-argument form sends view id 31, and the second call passes 7 through. An
        // ApiClient on a null client logs nothing and does not throw.
        popups.clearPopups(apiClient);
        popups.clearPopups(apiClient, 7);
        popups.clearPopups(new ApiClient(null));
        assertEquals("[clear 31, clear 7]", client.calls.toString());
        PopupDismissTask dismiss = new PopupDismissTask();
        assertEquals(Status.SIGN_IN_REQUIRED, apiClient.enqueue(dismiss).await().getStatus().getStatusCode());
    }

    @Test
    public void continuationReloadAndDefaultRules() {
        PlayersImpl players = new PlayersImpl();
        // The loadMore forms continue a page, giving more true without a reload. loadRecentPlayers
        // with true forces a reload, and both recent forms use the played_with collection.
        players.loadMorePlayers(apiClient, 10);
        players.loadRecentPlayers(apiClient, 5, true);
        players.loadMoreRecentPlayers(apiClient, 5);
        PlayerNearbyTrueTask nearby = new PlayerNearbyTrueTask();
        // followType is set on the task's field before it is enqueued, and it shows up in the
        // logged call.
        nearby.followType = "all";
        apiClient.enqueue(nearby);
        // Without a time span, the leaderboard intent is requested with -1.
        new LeaderboardsImpl().getLeaderboardIntent(apiClient, "kills");
        assertEquals("[players 10 true false, played_with 5 false true, played_with 5 true false, nearby all true false, intent kills -1]",
                client.calls.toString());

        ConnectionStatusBoolTask status = new ConnectionStatusBoolTask();
        // The status result reports available true and enabled false.
        PlayersApi.ConnectionStatusResult connection = apiClient.enqueue(status).await();
        assertTrue(connection.isAvailable());
        assertFalse(connection.isEnabled());

        List<String> routes = new ArrayList<>();
        // The overrides record which route the Impl asks the ApiClient for.
        ApiClient routing = new ApiClient(client) {
            @Override
            public <R extends ApiResult> PendingCall<R> enqueue(GamesApi.BaseCall<R> call) {
                routes.add("enqueue");
                return super.enqueue(call);
            }

            @Override
            public <R extends ApiResult> PendingCall<R> execute(GamesApi.BaseCall<R> call) {
                routes.add("execute");
                return super.execute(call);
            }
        };
        // A score that returns a result goes through execute, not enqueue. It still carries score
        // data alongside SIGN_IN_REQUIRED.
        LeaderboardsApi.SubmitScoreResult submitted = new LeaderboardsImpl().submitScoreWithResult(routing, "kills", 3).await();
        assertEquals(Status.SIGN_IN_REQUIRED, submitted.getStatus().getStatusCode());
        assertTrue(submitted.getScoreData() != null);
        assertEquals("[execute]", routes.toString());
        assertTrue(client.calls.contains("score kills 3 null true"));
    }
}
