package com.evvirio.eai.server.common.dao;

/**
 * Base of the DAOs that write the EAI server's own log and statistics tables; they share the
 * server's SqlSessionTemplate.
 */
public abstract class AbstractEaiServerMapper extends AbstractDefaultMapper {
}
