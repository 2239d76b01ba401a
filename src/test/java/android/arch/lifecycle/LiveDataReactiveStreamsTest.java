/*
 * Checks that LiveData built from a publisher subscribes only while it has an observer and
 * delivers the latest item through the main looper.
 */
package android.arch.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.processors.PublishProcessor;

@RunWith(RobolectricTestRunner.class)
public class LiveDataReactiveStreamsTest {

    @Test
    public void subscribesWhileObservedAndPostsEachItem() {
        PublishProcessor<String> publisher = PublishProcessor.create();
        LiveData<String> liveData = LiveDataReactiveStreams.fromPublisher(publisher);
        assertFalse(publisher.hasSubscribers());

        Observer<String> observer = value -> { };
        liveData.observeForever(observer);
        assertTrue(publisher.hasSubscribers());

        publisher.onNext("a");
        publisher.onNext("b");
        // Items are posted to the main thread, so the looper must run before getValue sees them;
        // after "a" and "b" it reads "b".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", liveData.getValue());

        liveData.removeObserver(observer);
        // Removing the only observer cancels the subscription.
        assertFalse(publisher.hasSubscribers());
        publisher.onNext("c");
        shadowOf(Looper.getMainLooper()).idle();
        // "c" was sent after that, so the value stays "b".
        assertEquals("b", liveData.getValue());
    }
}
