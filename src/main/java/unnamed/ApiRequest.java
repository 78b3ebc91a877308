/*
 * Base for a request tied to an API name and scope, with an optional extra string. execute is
 * final and passes the client, response status, body and result source straight to the subclass's
 * doExecute, so every request takes the same entry path.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ApiRequest<ClientT extends AnyClient, ResultT>
{
  private final String apiName;
  private final String scope;
  private RequestOwner owner;
  private Parcelable parcel;
  private String extra;

  public ApiRequest(String apiName, String scope, String extra)
  {
    this.apiName = apiName;
    this.scope = scope;
    this.parcel = null;
    this.extra = extra;
  }

  public Parcelable getParcel()
  {
    return this.parcel;
  }
  public String getScope(){
	  return scope;
  }
  public abstract int getRequestCode();

  public RequestOwner getOwner()
  {
    return this.owner;
  }

  public String getExtra()
  {
    return this.extra;
  }

  public String getApiName()
  {
    return this.apiName;
  }

  /**
   * Subclasses put their response handling here; callers reach it through execute.
   */
  protected abstract void doExecute(ClientT client, ResponseStatus status, String body, ResultSource<ResultT> source);

  public final void execute(ClientT client, ResponseStatus status, String body, ResultSource<ResultT> source)
  {
    doExecute(client, status, body, source);
  }
}
