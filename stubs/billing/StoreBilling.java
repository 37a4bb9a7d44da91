/*
 * Stand-in for the app store's billing service (not rebuilt here). It answers every purchase
 * UNPAID; only a test's own call to answerForTests makes it answer PAID or DEFERRED.
 */
package billing;

public class StoreBilling {
    public enum Answer { UNPAID, PAID, DEFERRED }

    private static Answer answer = Answer.UNPAID;

    public static Answer purchase(StoreProduct product) {
        return answer;
    }

    public static void answerForTests(Answer testAnswer) {
        answer = testAnswer;
    }
}
