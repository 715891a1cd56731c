/*
 * Declares one handler method that receives both a request context and a response context.
 */
package callbacks;

import response.ResponseContext;
import request.RequestContext;

public interface Callback
{
  public abstract void handle(RequestContext requestContext, ResponseContext responseContext);
}
