package unnamed;

/**
 * Part of the Play Games stand-in: no data is served, so nothing ever gives one.
 */
public interface LeaderboardInfo {
}
