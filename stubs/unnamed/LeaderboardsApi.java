package unnamed;

/**
 * Part of the Play Games stand-in: the results of the leaderboard calls that LeaderboardsImpl
 * serves.
 */
public interface LeaderboardsApi {

    interface SubmitScoreResult extends ApiResult {
        ScoreData getScoreData();
        void release();
    }

    interface LeaderboardsResult extends ApiResult {
        LeaderboardList getLeaderboards();
        void release();
    }

    interface ScoresResult extends ApiResult {
        LeaderboardInfo getLeaderboard();
        ScoreBuffer getScores();
        void release();
    }

    interface PlayerScoreResult extends ApiResult {
        PlayerScore getScore();
    }
}
