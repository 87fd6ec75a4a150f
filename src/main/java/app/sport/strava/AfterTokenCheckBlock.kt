package app.sport.strava

import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine StravaTokenObserver starts once the Strava token is checked: uploads the sport
 * the activity shows as GPX. [completion] is the caller's continuation slot and is not used.
 */
class AfterTokenCheckBlock(private val activity: SportDetailsActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = StravaGpxUploadTask(activity).run()
}
