package com.evvirio.eai.server.service.register;

import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <PRE>
 * 설명 : 입력으로 들어온 신규 Jar 라이브러리파일을 런타임시 동적으로 로딩한다.
 * Watch Service를 이용해 파일의 변화를 감지한다.
 * </PRE>
 *
 */
public class HotdeployLibManager {

	private static final Logger LOG 					= LoggerFactory.getLogger(HotdeployLibManager.class);
	/**
	 * The system class loader is cast to URLClassLoader. That cast only holds on runtimes whose
	 * application loader is a URLClassLoader; elsewhere the class fails to initialise.
	 */
	private static final URLClassLoader urlClassLoader	= (URLClassLoader) ClassLoader.getSystemClassLoader();
	private static Method method  						= null;
	private String hotDeployPath 						= "";
	private WatchKey watchKey;
	private WatchService watchService 					= null;
	private Thread watcher 								= null;
	
	/**
	 * Static, so it is shared by every instance. It maps a jar path to the loader it was added to,
	 * and every value is the same system loader.
	 */
	private static final Map<String, URLClassLoader> libLoaderMap = new HashMap<String, URLClassLoader>();
	


	/**
	 * 생성자.
	 */
	private HotdeployLibManager() {

	}
	


	/**
	 * 생성자.
	 *
	 * @param watch_folder the watch folder
	 * @throws Exception the exception
	 */
	public HotdeployLibManager(String watch_folder) throws Exception {
		this.hotDeployPath = watch_folder;
		
		// addURL is protected, so it is opened by reflection. The static field is overwritten by
		// each constructed instance.
		method = URLClassLoader.class.getDeclaredMethod("addURL", new Class[]{ URL.class } );
		method.setAccessible(true);
		
		// Existing jars are loaded before the watch starts. A jar copied in between these two
		// calls is not picked up.
		loadJarIndDir(hotDeployPath);
		start();
	}
	


	/**
	 * 개별 Library Jar 파일의 Modify Event를 핸들링한다.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void start() throws IOException {
		try {
			watchService 	= FileSystems.getDefault().newWatchService();
			Path path 		= Paths.get(hotDeployPath);
			
			// CREATE is registered, but only MODIFY triggers loading. A copy usually produces
			// MODIFY events as well, so one jar can be added several times.
			path.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);			
			watcher	= new Thread(() -> {				
				while (true) {
					try {
						watchKey = watchService.take();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					List<WatchEvent<?>> events = watchKey.pollEvents();
					
					for (WatchEvent<?> event : events) {		
						WatchEvent.Kind<?> kind 		= event.kind();						
						Path event_path 				= (Path)event.context();						
						final String file_name 	= event_path.toString(); 

						// Events for names not ending in ".jar", case-insensitive, are ignored.
						if ( !file_name.trim().toLowerCase().endsWith(".jar") ) continue;						/* .jar로 끝나지 않으면 제외 */
						
						final String fileName = hotDeployPath +File.separator+ file_name;

						if ( kind.equals(StandardWatchEventKinds.ENTRY_MODIFY) ) {
							LOG.debug("## Watch HotDeploy Folder :: {} >> {} ", kind.name(), fileName);
							
							/* 업로드가 끝난 시점을 알아낸다. */
							boolean 					isGrowing 		= false;
							Long 	  					initialWeight 	= new Long(0);
							Long 		 				finalWeight   	= new Long(0);
							
							// The file size is polled once a second until two readings match. A
							// writer that stalls for more than a second makes a partial jar look
							// finished.
							do {
								initialWeight = Paths.get(fileName).toFile().length();
								
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {}
								
								finalWeight = Paths.get(fileName).toFile().length();
								isGrowing = initialWeight < finalWeight;
							} while ( isGrowing );
							
							LOG.debug("## Watch HotDeploy Folder {}이(가) 끝났습니다. Library Loading을 진행합니다. >> {} ", kind.name(), fileName);
							
							try {
								loadLibrary(fileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if ( kind.equals(StandardWatchEventKinds.ENTRY_DELETE) ) {
							LOG.debug("## Watch HotDeploy Folder :: ENTRY_DELETE >> "+fileName);
						}
					}
					
					// Once the key is invalid (for example the directory was removed), the service
					// is closed, but the loop keeps running.
					if (!watchKey.reset()) {
						try {
							watchService.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
				} 
			});
			
			watcher.start();
		} catch ( IOException e ) {			
			LOG.error("[HotdeployLibHandler] >> start > Error! :: {}",CommonUtils.getPrintStackTrace(e));
		}
	}
	


	/**
	 * Event 감지 쓰레드를 종료시킨다.
	 */
	public void stop() {
		try {
			// Closing the service makes the watcher's take() throw ClosedWatchServiceException.
			// Join then waits on that thread.
			if ( watchService != null ) {
				watchService.close();
			}
			
			if( watcher != null ) {
				watcher.join();
			}
		} catch ( Exception e ) {			
			LOG.error("[HotdeployLibHandler] >> stop > Error! :: {}",CommonUtils.getPrintStackTrace(e));
		}
	}
	


	/**
	 * 애플리케이션 시작시 설정된 디렉토리에 있는 모든 Jar 파일을 로딩한다.
	 *
	 * @param dir the dir
	 */
	public void loadJarIndDir(String dir) {
		try {
			new File(dir).listFiles(new FileFilter() {
				@Override
				public boolean accept(File jar) {
					// Matches ".jar" anywhere in the path, unlike the watcher, which requires the
					// name to end with it. Returning false leaves listFiles' result empty because
					// it is only used for side effects.
					if (jar.toString().toLowerCase().contains(".jar")) {
						try {
							method.invoke(urlClassLoader, jar.toURI().toURL());
							libLoaderMap.put(jar.toString(), urlClassLoader);							
							LOG.debug("{} is loaded.", jar.toString());
						} catch (Exception e) {
							LOG.debug("{} 파일을 로딩할수 없습니다.",dir+File.separator+jar.toString());
						}
					}
					return false;
				}
			});
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
	}
	


	/**
	 * 시스템에 업로드된 Jar파일을 기존 Class Path에 추가한다.
	 *
	 * @param fileName the file name
	 * @throws Exception the exception
	 */
	public void loadLibrary(String fileName) throws Exception {		
		try {
			File jar = new File(fileName);
			
			// Adds the jar to the shared system loader. Classes already loaded from an earlier
			// copy are not replaced.
			method.invoke(urlClassLoader, jar.toURI().toURL());
			libLoaderMap.put(fileName, urlClassLoader);
			
			LOG.debug("{} is loaded.", fileName);
		} catch ( Exception e ) {			
			LOG.error("[enclosing_type] >> enclosing_method > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}
	


	/**
	 * Class Loader를 Unload 한다.
	 *
	 * @param jarFileName the jar file name
	 * @return true, if successful
	 */
	public boolean unload(String jarFileName) {
		URLClassLoader loader = libLoaderMap.get(jarFileName);
		
		if (loader == null) {
			return true;
		} else {
			
			try {
				// Every entry maps to the shared loader, which stays open because it also holds the
				// application classpath. The entry is removed whether close succeeds or not.
				if (loader != urlClassLoader) {
					loader.close();
				}
				LOG.debug("{} is UnLoaded.", jarFileName);
			} catch (IOException e) {
				return false;
			} finally {
				libLoaderMap.remove(jarFileName);
			}
			
			return true;				
		}
	}	
}
