/*
 * Returns the raw response text unchanged as the parse result.
 */
package unnamed;

/**
 * 什么都不做的parser，直接返回结果
 */
public class PassThroughParser extends JsonParser<String> {

  @Override
  public String parse(String result) throws Exception {
        return result;
    }

}
