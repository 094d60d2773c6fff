/*
 * Runs a body once on a chosen executor and reports the outcome through callbacks. The body runs
 * on the calling thread unless runOn set another executor first.
 */
package reactive;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class Job {
  public interface Body {
    void run(JobEmitter emitter);
  }

  private final Body body;
  private Executor executor = Runnable::run;

  private Job(Body body) {
    this.body = body;
  }

  public static Job create(Body body) {
    return new Job(body);
  }

  public Job runOn(Executor executor) {
    this.executor = executor;
    return this;
  }

  /** Runs the body on the executor; onComplete follows when it returns, onError when it throws. */
  public void start(Runnable onComplete, Consumer<Throwable> onError) {
    executor.execute(() -> {
      try {
        body.run(new JobEmitter());
      } catch (Throwable e) {
        // The return keeps onComplete from running after a failure.
        onError.accept(e);
        return;
      }
      // Because this is outside the try, an exception from onComplete never reaches onError.
      onComplete.run();
    });
  }
}
