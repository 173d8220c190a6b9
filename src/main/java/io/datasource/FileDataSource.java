/*
 * Reads bytes from a local file path through RandomAccessFile as a player data source. open
 * resolves the URI path, seeks to the requested position, works out how many bytes remain and
 * reports the transfer start. read draws from the file while counting bytesRemaining down, and
 * close releases the file and reports the transfer end only if open got that far. The uri, file,
 * opened and bytesRemaining fields carry this state between the three calls.
 */
package io.datasource;

import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

/** A data source for reading from local files. */
@Deprecated
public final class FileDataSource extends BaseDataSource {

  /** Thrown when an error is encountered when trying to read from a local file. */
  public static final class FileException extends DataSourceException {

    public FileException(Exception cause, int errorCode) {
      super(cause, errorCode);
    }

    public FileException(@Nullable String message, @Nullable FileNotFoundException cause, int errorCode) {
      super(message, cause, errorCode);
    }
  }

  public static final class AccessErrors {

    /**
     * True only when the cause is an ErrnoException whose errno is EACCES; a null or any other
     * cause gives false.
     */
    public static boolean isPermissionDenied(Throwable cause) {
      return isErrnoEacces(cause);
    }

    private static boolean isErrnoEacces(@Nullable Throwable cause) {
      return cause instanceof ErrnoException
          && ((ErrnoException) cause).errno == OsConstants.EACCES;
    }
  }

  @Nullable public Uri uri;
  @Nullable
  public RandomAccessFile file;

  public boolean opened;
  public long bytesRemaining;

  public FileDataSource() {
    super(false);
  }

  @Override
  public long open(DataSpec dataSpec) throws FileException {
    Uri uri = dataSpec.uri;
    long position = dataSpec.position;
    this.uri = uri;
    // Listeners are told of initialization before the file is opened, so they see it even when
    // opening fails.
    transferInitializing(dataSpec);
    RandomAccessFile file = null;
    try {
      file =
          new RandomAccessFile(Objects.requireNonNull(uri.getPath()), "r");
    } catch (FileNotFoundException e) {
      // A failed open whose URI has a non-empty query or fragment gets code 1004 and a message
      // pointing at Uri.parse splitting a path that contains '?' or '#'.
      if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
        throw new FileException(
            String.format(
                "uri has query and/or fragment, which are not supported. Did you call Uri.parse()"
                    + " on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to"
                    + " avoid this. path=%s,query=%s,fragment=%s",
                uri.getPath(), uri.getQuery(), uri.getFragment()),
            e,
            1004);
      }
      // Code 2006 is chosen only on SDK 21 or later when the cause is EACCES; for example, any
      // not-found failure on SDK 19 yields 2005.
      throw new FileException(
          e,
          Util.SDK_INT < 21 || !AccessErrors.isPermissionDenied(e.getCause())
              ? 2005
              : 2006);
    } catch (SecurityException e) {
      throw new FileException(e, 2006);
    } catch (RuntimeException e) {
      throw new FileException(e, 2000);
    }
    this.file = file;

    long bytesRemaining;
    try {
      file.seek(position);
      bytesRemaining = dataSpec.length;
      // A length of -1 means unbounded, so the remaining count is the file length minus the start
      // position; a 1000-byte file opened at 200 gives 800.
      if (bytesRemaining == -1L) {
        bytesRemaining = file.length() - position;
      }
      this.bytesRemaining = bytesRemaining;
    } catch (IOException e) {
      throw new FileException(e, 2000);
    }

    // A negative count, as when the position lies past the end of the file, fails with 2008.
    if (bytesRemaining < 0) {
      throw new FileException(
          null,
          null,
          2008);
    }

    // opened is set just before transferStarted so that close calls transferEnded only after a
    // complete open.
    opened = true;
    transferStarted(dataSpec);
    return bytesRemaining;
  }

  @Override
  public void close() throws FileException {
    uri = null;
    try {
      RandomAccessFile file = this.file;
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new FileException(e, 2000);
    } finally {
      // The finally block drops the file reference and ends the transfer even if closing throws,
      // so a second close does nothing.
      this.file = null;
      if (opened) {
        opened = false;
        transferEnded();
      }
    }
  }

  @Override
  @Nullable
  public Uri getUri() {
    return uri;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws FileException {
    // A zero-length request returns 0 before the end check; once bytesRemaining reaches 0 the
    // source reports the end with -1.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      int sdkInt = Util.SDK_INT;
      // The read is capped at bytesRemaining, so a bounded span never reads past its length; with
      // 100 left and 4096 asked, at most 100 bytes are read.
      bytesRead =
          file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
    } catch (IOException e) {
      throw new FileException(e, 2000);
    }

    // Only a positive count is subtracted and reported, so a -1 from the file is returned
    // unchanged.
    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
      bytesTransferred(bytesRead);
    }

    return bytesRead;
  }
}
