package a.d.r.o;

/**
 * Paid once by MainActivity when an ad shown for a reward has earned it.
 */
public interface RewardInterface {
    void reward(int pos);
}
