/*
 * Keyframe animation over Integer values whose data source is a new IntegerValueAnimation built on
 * each call from the stored keyframes.
 */
package unnamed;

import java.util.List;

public class IntegerListProvider extends AbstractKeyframeAnimation<Integer, Integer> {


  public IntegerListProvider(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override public BaseAnimation<Integer, Integer> createDataSource() {
    IntegerValueAnimation intListDataSource = new IntegerValueAnimation(keyframes);
    return intListDataSource;
  }
}
