/*
 * Abstract EmailRepository base whose only member reports an empty list of required type
 * converters.
 */
package app.mail;

import java.util.Collections;
import java.util.List;

public abstract class DraftDaoStub implements EmailRepository {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
