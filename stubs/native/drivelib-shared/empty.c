/* Stand-in for the drive engine's core library (libdrivelib-shared): loaded by JDrive; the natives the jobs reach live in libJDRIVE. */
