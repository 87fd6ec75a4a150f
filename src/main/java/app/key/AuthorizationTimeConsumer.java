package app.key;

import com.dradanor.orunningplus.bean.FirmAuthorization;
import com.dradanor.orunningplus.function.key.KeyCheckActivity;

import app.util.AppLogger;
import app.util.DateUtils;

import io.reactivex.functions.Consumer;

public final class AuthorizationTimeConsumer<T> implements Consumer {
    public final KeyCheckActivity activity;

    public AuthorizationTimeConsumer(KeyCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        FirmAuthorization firmAuthorization = (FirmAuthorization) obj;
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" getServiceTime 返回 ");
        stringBuilder.append(firmAuthorization);
        stringBuilder.append(' ');
        logger.info(stringBuilder.toString());
        // Only exactly 0 takes the warning and local-clock path; any other value, even a negative
        // one, is stored as returned.
        if (firmAuthorization.getTime() == 0) {
            logger = AppLogger.INSTANCE;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(" 服务器返回时间为0  ");
            stringBuilder2.append(firmAuthorization);
            stringBuilder2.append(' ');
            logger.warn(stringBuilder2.toString());
            this.activity.startTime = DateUtils.Companion.getCurrentTimestamp();
            return;
        }
        this.activity.startTime = firmAuthorization.getTime();
    }
}
