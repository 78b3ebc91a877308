/*
 * Tracks an active flag over a tree of nodes. Activation marks only this node and notifies its
 * direct children, while deactivation clears every descendant recursively.
 */
package unnamed;

import java.util.HashSet;

public class StateNode {
  HashSet<StateNode> children;
  int state;
  
  public StateNode()
  {
    this.children = new HashSet(2);
    
    this.state = 0;
  }
  
  public void addChild(StateNode node)
  {
    this.children.add(node);
  }
  
  public void onActivate()
  {
    this.state = 1;
    for (StateNode child : this.children) {
      child.onParentActivated();
    }
  }
  
  public void deactivate()
  {
    this.state = 0;
    for (StateNode child : this.children) {
      child.deactivate();
    }
  }
  
  public boolean isActive()
  {
    return this.state == 1;
  }
  
  /**
   * reset detaches all children but leaves their own state unchanged.
   */
  public void reset()
  {
    this.state = 0;
    this.children.clear();
  }

  // 父节点激活时调用，默认不做处理
  public void onParentActivated()
  {
  }
}
