package scheduling;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Workers {
  /** One thread, so background database jobs run one after another. */
  private static final Executor BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "background");
    thread.setDaemon(true);
    return thread;
  });

  public static Executor background() {
    return BACKGROUND;
  }
}
