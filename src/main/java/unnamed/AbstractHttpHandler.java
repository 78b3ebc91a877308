/*
 * Serves HTTP requests by buffering each request body into memory and handing it to a subclass,
 * which builds the response entity. The handler method c reads the body first, then calls
 * buildResponseEntity, then attaches the entity, a wildcard CORS header and status 200. Subclasses
 * reach the xo given at construction through getDataSource and can read repeated "argv" query
 * values with getQueryArgs.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;

public abstract class AbstractHttpHandler extends u01
{
  private final xo dataSource;

  public AbstractHttpHandler(final Context context, final xo dataSource)
  {
    super(context);
    this.dataSource = dataSource;
  }

  @Override
  protected void c(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException
  {
    // The body is fully buffered before the subclass runs, so buildResponseEntity always gets a
    // non-null stream, empty when the request carries no entity.
    final InputStream in = readRequestBody(request);
    final HttpEntity entity = buildResponseEntity(request, in, response);
    response.setEntity(entity);

    response.addHeader("Access-Control-Allow-Origin", "*");

    // Status 200 is set last and unconditionally; if buildResponseEntity throws, control leaves
    // before the entity, header or status are set.
    response.setStatusCode(HttpStatus.SC_OK);
  }

  /**
   * 生成响应给请求发送者的数据。
   *
   * @param req           请求
   * @param requestBody   请求实体中的数据
   * @param resp          响应
   * @return  响应给请求发送者的数据实体
   */
  protected abstract HttpEntity buildResponseEntity(HttpRequest req, InputStream requestBody, HttpResponse resp) throws IOException;

  protected xo getDataSource()
  {
    return dataSource;
  }


  // helper methods -----------------------------------------------------------

  /**
   * 读取请求实体中的数据
   * @param request   请求
   * @return   返回包含请求实体的相关数据的 InputStream
   */
  private static InputStream readRequestBody(HttpRequest request) throws IOException
  {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Whatever vh1.b writes into buf, using a 256-byte scratch array, becomes the body, and
    // ByteArrayInputStream lets a subclass mark and reset it.
    vh1.b(openRequestStream(request), buf, new byte[256]);
    final byte[] requestBodyBuf = buf.toByteArray();
    return new ByteArrayInputStream(requestBodyBuf);
  }

  /**
   * 获取请求中参数项名称为 "argv" 的参数值数组。
   *
   * @param request   请求
   * @return   请求中参数项名称为 "argv" 的参数值数组。
   */
  protected static String[] getQueryArgs(final HttpRequest request)
  {
    final Uri url = Uri.parse(request.getRequestLine().getUri());
    // Example: a request-line URI of /run?argv=a&argv=b yields {"a", "b"} in query order; with no
    // argv parameter the list, and so the array, is empty.
    final List<String> args = url.getQueryParameters("argv");
    return args.toArray(new String[args.size()]);
  }

  /**
   * 根据请求生成 HttpEntity, 并返回其内容输入流。
   *
   * @param request   请求
   * @return  HttpEntity的内容输入流
   * @see #readRequestBody(org.apache.http.HttpRequest)
   */
  private static InputStream openRequestStream(final HttpRequest request) throws IOException
  {
    final InputStream content;
    if (request instanceof HttpEntityEnclosingRequest) {
      HttpEntityEnclosingRequest httpEntityRequest = (HttpEntityEnclosingRequest)request;
      HttpEntity e = httpEntityRequest.getEntity();
      content = e == null ? new ByteArrayInputStream(new byte[0]) : e.getContent();
    } else {
      final byte[] arr = {};
      content = new ByteArrayInputStream(arr);
    }
    return content;
  }
}
