/*
 * Defines a parameterless action that releases a point through its N2 VMA proxy extension. invoke
 * checks that the target is a control point whose proxy extension type is BN2VmaProxyExt or a
 * subtype, calls doReleasePoint on that extension and returns BBoolean.TRUE. For any other target
 * or extension it throws IllegalArgumentException.
 */
package com.torvoto.n2v2.action;

import com.torvoto.n2v2.point.BN2VmaProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAction;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BVmaReleaseAction extends BAction
{
  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BVmaReleaseAction.class);

  @Override
  public Type getParameterType() {
    return null;
  }

  @Override
  public BValue getParameterDefault() {
    return null;
  }

  @Override
  public BValue invoke(BComponent target, BValue parameter) throws Exception
  {
    // A target that is not a control point is rejected here, before any cast, so the cast to
    // BControlPoint below cannot fail.
    if (!(target instanceof BControlPoint))
    {
      throw new IllegalArgumentException("Release command cannot be invoked on " + target.getType());
    }

    BControlPoint cp = (BControlPoint) target;
    Type proxyExtType = cp.getProxyExt().getType();
    if (proxyExtType.is(BN2VmaProxyExt.TYPE))
    {
      ((BN2VmaProxyExt)cp.getProxyExt()).doReleasePoint();
    }
    else
    {
       throw new IllegalArgumentException("Release command cannot be invoked on proxy point type " + proxyExtType);
    }
    return BBoolean.TRUE;
  }

  @Override
  public Type getReturnType() {
    return null;
  }
}
