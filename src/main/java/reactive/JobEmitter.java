package reactive;

/** Handed to a job's body; the job completes when the body returns. */
public final class JobEmitter {
  JobEmitter() { }
}
