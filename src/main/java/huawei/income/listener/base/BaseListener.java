package huawei.income.listener.base;

public class BaseListener {
    /** What HiAdApi asks of each ad kind's wrapper. */
    public interface AdStatus {
        boolean baseIsAdReady();

        void baseLoad();

        void baseShow();
    }
}
