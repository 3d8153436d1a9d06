/*
 * Defines an InterfaceGroupVO with no fields of its own, so any two instances are equal, hash to 1
 * and print as InterfaceGroupVO(). No constructor is declared, so the implicit one runs and
 * DefaultVO's init is not called from here.
 */
package com.evvirio.eai.web.security.privillege.vo;

import com.evvirio.eai.web.common.DefaultVO;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class InterfaceGroupVO extends DefaultVO {
    private static final Logger LOG = LoggerFactory.getLogger(InterfaceGroupVO.class);
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InterfaceGroupVO)) {
            return false;
        }
        final InterfaceGroupVO other = (InterfaceGroupVO) o;
        // With no fields to compare, the result depends only on canEqual. It is true unless the
        // other object's class overrides canEqual to refuse this one.
        return other.canEqual(this);
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof InterfaceGroupVO;
    }

    @Override
    public int hashCode() {
        // The constant 1 agrees with equals, which treats every instance as equal.
        final int result = 1;
        return 1;
    }

    @Override
    public String toString() {
        return "InterfaceGroupVO()";
    }
}
