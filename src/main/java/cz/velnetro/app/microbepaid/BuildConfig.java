package cz.velnetro.app.microbepaid;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
