/* Stand-in for the engine's shared C++ runtime (libc++_shared): loaded first by JDrive; no natives of its own are needed. */
